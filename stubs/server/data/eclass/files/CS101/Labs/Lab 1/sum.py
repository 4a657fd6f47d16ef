# Sample course file served by the stand-in server (eClass documents of CS101): Lab 1's starting code.
a = int(input())
b = int(input())
print(a + b)
